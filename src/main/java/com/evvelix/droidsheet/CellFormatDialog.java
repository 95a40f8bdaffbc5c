/*
 * Builds a two-tab dialog for editing a cell's number format, locale and four border colours, and
 * converts between the int colours and format strings a caller passes in and the widgets that show
 * them. The constructor loads the layout and sets up the tabs. It fills the locale spinner from
 * the sorted available locales and wires each colour spinner to its text box through
 * ColorSpinnerListener and ColorEditorActionListener. Callers fill the widgets with the set
 * methods and read results back with the get methods. The get methods read the text boxes, not the
 * spinners, so whatever the listeners last wrote there is what gets returned.
 */
package com.evvelix.droidsheet;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import java.util.Arrays;
import java.util.Locale;

public class CellFormatDialog extends Dialog {

    private Spinner         leftColorSpinner;
    private EditText        leftColorText;
    private Spinner         topColorSpinner;
    private EditText        topColorText;
    private Spinner         rightColorSpinner;
    private EditText        rightColorText;
    private Spinner         bottomColorSpinner;
    private EditText        bottomColorText;
    private Spinner         formatSpinner;
    private Context         context;
    private DroidSheetApplication    app;
    /**
     * Predefined format strings from resources. A spinner position equal to their count is the
     * edit-box entry, which both FormatSpinnerListener and setFormatString rely on.
     */
    String[ ]               formatValues    = null;
    EditText                formatText;
    private Spinner         localeSpinner;
    /**
     * localeCodes and displayNames are parallel arrays in display-name order, so one spinner
     * position indexes both.
     */
    private String[ ]       localeCodes     = null;
    private String[ ]       displayNames    = null;

    public CellFormatDialog( Context cx, DroidSheetApplication application ) {
        super( cx );
        this.context = cx;
        this.app = application;
        setTitle( R.string.format_cells );
        setContentView( R.layout.format_cells_dialog );

        TabHost th = (TabHost)findViewById( R.id.TabHost01 );
        th.setup();

        TabHost.TabSpec spec = th.newTabSpec( "tab1" ); // "tab1" is the tag
        spec.setIndicator( this.context.getString( R.string.format ),
                this.context.getResources().getDrawable( R.drawable.tab_number_format_white ) );
        spec.setContent( R.id.TableView01 ); // tab content is a ui component
        th.addTab( spec );

        spec = th.newTabSpec( "tab5" ); // "tab5" is the tag
        spec.setIndicator( this.context.getString( R.string.color ),
                this.context.getResources().getDrawable( R.drawable.tab_color_white ) );
        spec.setContent( R.id.TableView06 ); // tab content is a ui component
        th.addTab( spec );

        formatValues = this.context.getResources().getStringArray( R.array.cell_format_values );

        topColorSpinner = (Spinner)th.findViewById( R.id.topBorderColorSpinner );
        topColorText = (EditText)th.findViewById( R.id.topBorderColor );
        bottomColorSpinner = (Spinner)th.findViewById( R.id.bottomBorderColorSpinner );
        bottomColorText = (EditText)th.findViewById( R.id.bottomBorderColor );
        leftColorSpinner = (Spinner)th.findViewById( R.id.leftBorderColorSpinner );
        leftColorText = (EditText)th.findViewById( R.id.leftBorderColor );
        rightColorSpinner = (Spinner)th.findViewById( R.id.rightBorderColorSpinner );
        rightColorText = (EditText)th.findViewById( R.id.rightBorderColor );
        // The colour boxes start read-only; ColorSpinnerListener unlocks one only when its spinner
        // moves to the custom entry just past the palette.
        topColorText.setEnabled( false );
        topColorText.setFocusable( false );
        topColorText.setFocusableInTouchMode( false );
        bottomColorText.setEnabled( false );
        bottomColorText.setFocusable( false );
        bottomColorText.setFocusableInTouchMode( false );
        leftColorText.setEnabled( false );
        leftColorText.setFocusable( false );
        leftColorText.setFocusableInTouchMode( false );
        rightColorText.setEnabled( false );
        rightColorText.setFocusable( false );
        rightColorText.setFocusableInTouchMode( false );

        Locale[ ] locales = Locale.getAvailableLocales();
        // Sorting before the arrays are built keeps the spinner list alphabetical by display name,
        // with case ignored.
        Arrays.sort( locales, new LocaleNameComparator( this ) );
        displayNames = new String[locales.length];
        localeCodes = new String[locales.length];
        for ( int i = 0; i < locales.length; i++ ) {
            displayNames[i] = locales[i].getDisplayName();
            // Codes take the form language_country, for example fr_FR; a locale with an empty
            // country yields a trailing underscore, as in fr_.
            localeCodes[i] = String.format( "%s_%s", locales[i].getLanguage(),
                    locales[i].getCountry() );
        }

        localeSpinner = (Spinner)th.findViewById( R.id.cellLocale );
        if ( localeSpinner != null ) {
            String userLocale = app.getLocaleSetting();
            int idxUserLocale = 0;
            // There is no break, so if several locales share the stored code the last match wins;
            // with no match the first entry stays selected.
            for ( int i = 0; i < localeCodes.length; i++ ) {
                if ( localeCodes[i].equals( userLocale ) ) {
                    idxUserLocale = i;
                }
            }
            ArrayAdapter<String> localeAdapter = new ArrayAdapter<String>( this.context,
                    android.R.layout.simple_spinner_item, displayNames );
            localeAdapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
            localeSpinner.setAdapter( localeAdapter );
            localeSpinner.setSelection( idxUserLocale );
        }

        formatText = (EditText)th.findViewById( R.id.formatString );
        // The format box stays locked until the format spinner selects its edit-box entry.
        formatText.setEnabled( false );
        formatText.setFocusable( false );
        formatText.setFocusableInTouchMode( false );
        formatSpinner = (Spinner)th.findViewById( R.id.cellFormat );
        formatSpinner.setOnItemSelectedListener( new FormatSpinnerListener( this ) );

        bindColorPicker( topColorSpinner, topColorText );
        bindColorPicker( bottomColorSpinner, bottomColorText );
        bindColorPicker( leftColorSpinner, leftColorText );
        bindColorPicker( rightColorSpinner, rightColorText );
    }

    /**
     * Parses colour text and returns defval when s is null or unparsable. The prefix picks the
     * radix: % is binary, 0x or 0X and $ or # are hex, and a bare leading 0 is octal. A k, m or g
     * suffix multiplies a decimal by 1024, 1024 squared or 1024 cubed, and anything else is
     * decimal. For example, #ff0000 gives 0xff0000, 017 gives 15 and 2k gives 2048. An empty
     * string fails every parse and returns defval.
     */
    private static int parseColorValue( String s, int defval ) {
        int value = defval;
        if ( s != null ) {
            s = s.trim();
            try {
                if ( s.startsWith( "%" ) ) {
                    value = Integer.parseInt( s.substring( 1 ), 2 );
                } else if ( s.startsWith( "0x" ) || s.startsWith( "0X" ) ) {
                    value = Integer.parseInt( s.substring( 2 ), 16 );
                } else if ( s.startsWith( "$" ) || s.startsWith( "#" ) ) {
                    value = Integer.parseInt( s.substring( 1 ), 16 );
                } else if ( s.startsWith( "0" ) ) {
                    value = Integer.parseInt( s, 8 );
                } else if ( s.endsWith( "k" ) || s.endsWith( "K" ) ) {
                    value = Integer.parseInt( s.substring( 0, s.length() - 1 ) ) * 1024;
                } else if ( s.endsWith( "m" ) || s.endsWith( "M" ) ) {
                    value = Integer.parseInt( s.substring( 0, s.length() - 1 ) ) * 1024 * 1024;
                } else if ( s.endsWith( "g" ) || s.endsWith( "G" ) ) {
                    value = Integer.parseInt( s.substring( 0, s.length() - 1 ) ) * 1024 * 1024
                        * 1024;
                } else {
                    value = Integer.parseInt( s );
                }

            } catch ( NumberFormatException nfe ) {
                // ignore
            }
        }
        return value;
    }

    /**
     * Links a spinner and its text box both ways: picking a palette entry writes the text, and an
     * editor action in the text moves the spinner to the custom entry.
     */
    private void bindColorPicker( Spinner colorSpinner, EditText colorText ) {
        colorSpinner.setOnItemSelectedListener( new ColorSpinnerListener( this, colorText ) );
        colorText.setOnEditorActionListener( new ColorEditorActionListener( this, colorSpinner ) );
    }

    /**
     * The eight fixed colours as 24-bit RGB values, in spinner order; spinner position
     * PALETTE.length is the custom entry.
     */
    static final int[ ] PALETTE = new int[ ]{ 0x000000, 0xff0000, 0x00ff00, 0x0000ff, 0xffff00,
            0xff00ff, 0x00ffff, 0xffffff, };

    /**
     * Drops the alpha byte before matching, so 0xffff0000 matches red at index 1. A colour that is
     * not in the palette returns PALETTE.length, the custom entry.
     */
    private int findPaletteIndex( int color ) {
        color = color & 0xffffff;
        int selected = PALETTE.length;
        for ( int i = 0; i < PALETTE.length; i++ ) {
            if ( PALETTE[i] == color ) {
                selected = i;
                break;
            }
        }
        return selected;
    }

    /**
     * Forces full opacity onto whatever the text parses to; unparsable text falls back to white,
     * giving 0xffffffff.
     */
    int getTopColor() {
        return 0xff000000 | parseColorValue( topColorText.getText().toString(), 0xffffff );
    }

    /**
     * Moves the spinner to the matching palette entry or to the custom one, then writes the colour
     * as six lowercase hex digits without alpha, so 0xff00ff00 becomes #00ff00.
     */
    void setTopColor( int color ) {
        int selected = findPaletteIndex( color );
        topColorSpinner.setSelection( selected );
        topColorText.setText( String.format( "#%06x", 0xffffff & color ) );
    }

    /**
     * Reads the bottom border the same way as getTopColor.
     */
    int getBottomColor() {
        return 0xff000000 | parseColorValue( bottomColorText.getText().toString(), 0xffffff );
    }

    /**
     * Shows the bottom border the same way as setTopColor.
     */
    void setBottomColor( int color ) {
        int selected = findPaletteIndex( color );
        bottomColorSpinner.setSelection( selected );
        bottomColorText.setText( String.format( "#%06x", 0xffffff & color ) );
    }

    /**
     * Reads the left border the same way as getTopColor.
     */
    int getLeftColor() {
        return 0xff000000 | parseColorValue( leftColorText.getText().toString(), 0xffffff );
    }

    /**
     * Shows the left border the same way as setTopColor.
     */
    void setLeftColor( int color ) {
        int selected = findPaletteIndex( color );
        leftColorSpinner.setSelection( selected );
        leftColorText.setText( String.format( "#%06x", 0xffffff & color ) );
    }

    /**
     * Reads the right border the same way as getTopColor.
     */
    int getRightColor() {
        return 0xff000000 | parseColorValue( rightColorText.getText().toString(), 0xffffff );
    }

    /**
     * Shows the right border the same way as setTopColor.
     */
    void setRightColor( int color ) {
        int selected = findPaletteIndex( color );
        rightColorSpinner.setSelection( selected );
        rightColorText.setText( String.format( "#%06x", 0xffffff & color ) );
    }

    /**
     * Selects the edit-box entry first, then a matching predefined format if there is one. It
     * finally writes format into the box, so the box holds the given string whichever entry was
     * chosen.
     */
    void setFormatString( String format ) {
        if ( formatValues != null ) {
            formatSpinner.setSelection( formatValues.length ); // default to
            // edit box
            for ( int i = 0; i < formatValues.length; i++ ) {
                if ( format.equals( formatValues[i] ) ) {
                    formatSpinner.setSelection( i ); // recognised value
                    break;
                }
            }
        }
        formatText.setText( format );
    }

    /**
     * Returns the box's text, which is either a predefined format or the user's own text.
     */
    String getFormatString() {
        return formatText.getText().toString();
    }

    /**
     * Selects the first locale whose code equals code; an unknown code leaves the current
     * selection unchanged.
     */
    void setLocaleCode( String code ) {
        if ( localeCodes != null ) {
            for ( int i = 0; i < localeCodes.length; i++ ) {
                if ( localeCodes[i].equals( code ) ) {
                    localeSpinner.setSelection( i );
                    return; // found locale, no reason to carry on
                }
            }
        }
    }

    /**
     * Maps the selected position back to its code, returning an empty string when nothing is
     * selected or the position lies outside the array.
     */
    String getSelectedLocaleCode() {
        int idx = localeSpinner.getSelectedItemPosition();
        if ( idx != Spinner.INVALID_POSITION ) {
            if ( ( idx >= 0 ) && ( idx < localeCodes.length ) ) {
                return localeCodes[idx];
            }
        }
        return "";
    }
}
