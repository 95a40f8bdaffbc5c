/*
 * Holds one spreadsheet cell's content and presentation: an expression, a cached evaluated value,
 * colours, font, borders, justification, locale and a format string. Text given to setText is
 * parsed by FormulaParser and stored either as a constant ValueNode or as a formula expression.
 * resolveValue evaluates CellReference content once and caches it until clearResolved, and raises
 * a circular-reference error if evaluation re-enters the same cell. render turns the cached value
 * into a RenderedCell by picking a format section by the value's sign, then expanding colour tags,
 * backslash escapes and percent conversions. Cells load from a binary DataInputStream layout or
 * from XML attributes, and both loaders pass stored text back through setText.
 */
package com.evvelix.droidsheet.cell;

import android.graphics.Color;
import android.graphics.Typeface;

import com.evvelix.runtime.EvalException;
import com.evvelix.expression.Expression;
import com.evvelix.expression.CellContents;
import com.evvelix.expression.CellReference;
import com.evvelix.expression.ValueNode;
import com.evvelix.droidsheet.Cell;
import com.evvelix.droidsheet.FontFamily;
import com.evvelix.droidsheet.Justify;
import com.evvelix.droidsheet.RenderedCell;
import com.evvelix.droidsheet.parser.FormulaParser;
import com.evvelix.droidsheet.parser.ParseException;
import com.evvelix.droidsheet.parser.ParseResult;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.UnknownFormatConversionException;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A spreadsheet cell that keeps its parsed content, a lazily evaluated value and all styling, and
 * implements Cloneable through copy rather than a field-by-field Object.clone.
 */
public class SheetCell implements Cell, Serializable, Cloneable {
  /**
   * Parsed content: a ValueNode holding a constant, a formula's expression tree, or null for an
   * empty cell; transient, so Java serialization does not carry it.
   */
  private transient Expression content;
  /**
   * True only while resolveValue is inside evaluate; a re-entry during that window is reported as
   * a circular reference.
   */
  private transient boolean evaluating;
  private transient boolean dirty;
  /**
   * Set only when setText stores a formula result; getText then puts '=' before the expression
   * text.
   */
  private transient boolean formula;
  /**
   * Cache flag for resolvedValue; clearResolved resets it so the next resolveValue evaluates
   * again.
   */
  private boolean resolved;
  private CellContents resolvedValue;
  private Justify justify;
  private int bgColor;
  private int fgColor;
  private FontFamily typeface;
  private float fontSize;
  /**
   * Locale text as given, such as "de_DE" or empty; setLocale derives javaLocale from it.
   */
  private String locale;
  /**
   * Format used by render, split into up to three ';'-separated sections by selectSection.
   */
  private String format;
  private float topBorderWidth;
  private float bottomBorderWidth;
  private float leftBorderWidth;
  private float rightBorderWidth;
  private int topBorderColor;
  private int bottomBorderColor;
  private int leftBorderColor;
  private int rightBorderColor;
  private boolean bold;
  private boolean italic;
  private boolean underlined;

  /**
   * Per-cell locale derived by setLocale; null means render uses the locale passed in.
   */
  private transient Locale javaLocale;
  /**
   * Extra data the parser returns with a formula; cleared whenever a constant is stored.
   */
  private transient Vector extras;
  private final String className = getClass().getName();
  /**
   * Values reset applies; writeXml, readXml and isDefault compare against the same values written
   * as literals.
   */
  private final int defaultBgColor = Color.WHITE;
  private final int defaultFgColor = Color.BLACK;
  private final int defaultBorderColor = Color.BLACK;
  private final float defaultFontSize = 0.0f;
  private final float defaultBorderWidth = 1.0f;

  /**
   * Starts from the reset defaults with no content and an empty locale and format.
   */
  public SheetCell() {
    reset();
  }

  /**
   * Renders one format section for the given value. Style comes from the cell's fields. A
   * non-blank section is scanned left to right: a backslash makes the next character literal,
   * "[name]" recolours the text, '%' starts a conversion, and any other character is copied. A
   * blank section falls back to plain formatting chosen by the value's type.
   */
  private RenderedCell buildCell(Locale locale, String format, CellContents content) {
    RenderedCell cell = new RenderedCell();
    // Any family other than the three listed maps to the platform default typeface.
    switch (this.typeface) {
      case SANS_SERIF:
        cell.setTypeface(Typeface.SANS_SERIF);
        break;
      case SERIF:
        cell.setTypeface(Typeface.SERIF);
        break;
      case MONOSPACE:
        cell.setTypeface(Typeface.MONOSPACE);
        break;
      default:
        cell.setTypeface(Typeface.DEFAULT);
        break;
    }
    cell.setJustify(justify);
    cell.setFgColor(fgColor);
    cell.setFontSize(fontSize);
    cell.setBold(isBold());
    cell.setItalic(isItalic());
    cell.setUnderlined(isUnderlined());

    // Surrounding whitespace is ignored, so a section of only spaces takes the plain formatting
    // path below.
    String primFormat = format.trim();

    if (primFormat.length() > 0) {
      StringBuffer text = new StringBuffer();
      boolean escaped = false;

      // Each conversion reads one of these according to its letter, and a value of another type
      // leaves the default; a string value formatted with %d prints 0, because (int) NaN is 0.
      Calendar cal = Calendar.getInstance();
      boolean bool = false;
      double dble = Double.NaN;
      String string = "";

      // numeric values are read as a count of days for date/time conversions
      if (content.isBoolean()) {
        bool = content.booleanValue();
      } else if (content.isInteger()) {
        dble = content.getInteger();
        // One day is 86400000 ms, so a value of 1.5 sets cal to 129600000 ms after the epoch,
        // which %t conversions then format.
        cal.setTimeInMillis((long) (86400000 * dble));
      } else if (content.isDouble()) {
        dble = content.doubleValue();
        cal.setTimeInMillis((long) (86400000 * dble));
      } else if (content.isString()) {
        string = content.stringValue();
      }

      // Used only by the %Q conversion, which ignores any width or precision written before the Q.
      NumberFormat moneyFormat = NumberFormat.getCurrencyInstance(locale);

      for (int index = 0; index < primFormat.length();) {
        char c = primFormat.charAt(index);
        if (escaped) {
          text.append(c);
          escaped = false;
          index += 1;
        } else if (c == '[') {
          // "[colour]" sets the text colour
          int next = primFormat.indexOf(']', index + 1);
          // An unmatched '[' is dropped and scanning resumes just after it; a bracketed name not
          // in this list is consumed without changing the colour.
          if (next != -1) {
            String color = primFormat.substring(index + 1, next).trim();
            if ("red".equalsIgnoreCase(color)) {
              cell.setFgColor(Color.RED);
            } else if ("green".equalsIgnoreCase(color)) {
              cell.setFgColor(Color.GREEN);
            } else if ("blue".equalsIgnoreCase(color)) {
              cell.setFgColor(Color.BLUE);
            } else if ("black".equalsIgnoreCase(color)) {
              cell.setFgColor(Color.BLACK);
            } else if ("white".equalsIgnoreCase(color)) {
              cell.setFgColor(Color.WHITE);
            } else if ("yellow".equalsIgnoreCase(color)) {
              cell.setFgColor(Color.YELLOW);
            } else if ("cyan".equalsIgnoreCase(color)) {
              cell.setFgColor(Color.CYAN);
            } else if ("magenta".equalsIgnoreCase(color)) {
              cell.setFgColor(Color.MAGENTA);
            }
            index = next + 1;
          } else {
            index += 1;
          }
        } else if (c == '%') {
          boolean time = false;
          boolean converted = false;
          // A conversion runs from '%' to the first letter after it, so flags, width and precision
          // pass through to String.format; a first 't' or 'T' marks a date/time conversion and the
          // scan continues to the next letter, so "%tY" formats cal as its year.
          for (int i = index + 1; i < primFormat.length(); i++) {
            char ch = primFormat.charAt(i);
            if (Character.isLetter(ch)) {
              if (!time && (ch == 't' || ch == 'T')) {
                time = true;
                continue;
              }
              String sub = primFormat.substring(index, i+1);

              if (time) {
                text.append(String.format(locale, sub, cal));
              } else {
                switch (ch) {
                  case 'B':
                  case 'b':
                    text.append(String.format(locale, sub, bool));
                    break;
                  case 'd':
                  case 'o':
                  case 'x':
                  case 'X':
                    // Integer conversions take the value truncated toward zero, so 3.9 prints as 3
                    // with %d.
                    text.append(String.format(locale, sub, (int) dble));
                    break;
                  case 'Q':
                    text.append(moneyFormat.format(dble));
                    break;
                  case 'S':
                  case 's':
                    text.append(String.format(locale, sub, string));
                    break;
                  case 'C':
                  case 'c':
                    // The value is cast to a char code, so 65.0 prints as 'A'.
                    text.append(String.format(locale, sub, (char) dble));
                    break;
                  case 'P':
                    {
                      // percentage: format value * 100 as a float followed by '%'
                      String amended = sub.substring(0, sub.length()-1) + "f";
                      // For example "%.1P" becomes "%.1f%%", so a value of 0.256 prints as
                      // "25.6%".
                      text.append(String.format(locale, amended + "%%", dble * 100.0));
                    }
                    break;
                  default:
                    // Every other letter formats the double, as with "%.2f" or "%e"; a letter
                    // String.format does not know throws UnknownFormatConversionException, which
                    // render turns into a cell showing that letter.
                    text.append(String.format(locale, sub, dble));
                    break;
                }
              }

              index = i+1;
              converted = true;
              break;
            }
          }
          if (!converted) {
            // no conversion letter follows: skip the lone '%'
            index += 1;
          }
        } else {
          c = primFormat.charAt(index);
          // The backslash itself is never output; the flag makes the next character literal, which
          // is how "\%", "\[" and "\;" reach the text as plain characters.
          if (c == '\\') {
            escaped = true;
          } else {
            text.append(c);
          }
          index += 1;
        }
      }
      cell.setText(text.toString());
    } else if (content.isBoolean()) {
      cell.setText(String.format("%b", content.booleanValue()));
    } else if (content.isInteger()) {
      cell.setText(String.format("%d", content.getInteger()));
    } else if (content.isDouble()) {
      cell.setText(String.format("%f", content.doubleValue()));
    } else if (content.isString()) {
      cell.setText(content.stringValue());
    }

    return cell;
  }

  /**
   * Chooses the format section for the value. One section applies to everything; two separate
   * non-negative from negative values; three separate positive, negative and zero. A value that is
   * neither integer nor double counts as 0 with two sections and takes the third section with
   * three. Any other section count returns null.
   */
  private RenderedCell selectSection(Locale locale, String format, CellContents value) {
    RenderedCell cell = null;

    // sections are separated by semicolons not preceded by a backslash
    String[] sections = format.split("(?<!\\\\);");

    if (sections != null) {
      // String.split drops trailing empty strings, so "%d;(%d);" counts as two sections, and an
      // empty format yields one empty section that takes the plain path.
      if (sections.length == 1) {
        cell = buildCell(locale, sections[0], value);
      } else if (sections.length == 2) {
        double val = 0.0;
        if (value.isInteger()) {
          val = value.getInteger();
        } else if (value.isDouble()) {
          val = value.doubleValue();
        }

        // With "%d;[red](%d)", a value of -3 takes the second section and shows "(-3)" in red,
        // while 0 takes the first.
        if (val >= 0.0) {
          cell = buildCell(locale, sections[0], value);
        } else {
          cell = buildCell(locale, sections[1], value);
        }
      } else if (sections.length == 3) {
        if (value.isInteger()) {
          double val = value.getInteger();
          if (val > 0.0) {
            cell = buildCell(locale, sections[0], value);
          } else if (val < 0.0) {
            cell = buildCell(locale, sections[1], value);
          } else {
            cell = buildCell(locale, sections[2], value);
          }
        } else if (value.isDouble()) {
          double val = value.doubleValue();
          if (val > 0.0)  {
            cell = buildCell(locale, sections[0], value);
          } else if (val < 0.0) {
            cell = buildCell(locale, sections[1], value);
          } else {
            cell = buildCell(locale, sections[2], value);
          }
        } else {
          cell = buildCell(locale, sections[2], value);
        }
      }
    }

    return cell;
  }

  Expression getContent() {
    return content;
  }

  /**
   * Returns the cached value, evaluating CellReference content on the first call after
   * construction or clearResolved. The evaluating flag is set around evaluate, so if evaluation
   * calls back into this cell a CircularRef FormulaException is thrown instead of recursing. The
   * finally block clears the flag even when evaluate throws; resolved then stays false, so the
   * next call tries again. Content of any other expression type throws an Err FormulaException.
   * With no content, the call just marks the cache resolved and returns resolvedValue, which is
   * null on a new cell.
   */
  public CellContents resolveValue() {
    if (!resolved) {
      if (this.content != null) {
        if (evaluating) {
          throw new FormulaException("CircularRef", 29);
        } else {
          if (this.content instanceof CellReference) {
            CellReference ref = (CellReference) this.content;
            try {
              evaluating = true;
              resolvedValue = ref.evaluate();
            } finally {
              evaluating = false;
            }
          } else {
            throw new FormulaException("Err", 27);
          }
        }
      }
      resolved = true;
    }

    return this.resolvedValue;
  }

  /**
   * Renders with Sheet's default locale; a locale set on the cell still takes precedence inside
   * render.
   */
  @Override
  public RenderedCell toDisplayCell() {
    return render(Sheet.getDefaultLocale());
  }

  /**
   * Builds the displayed cell. Only CellReference content is formatted. Missing content, other
   * content or a null resolved value gives empty sans-serif text with the cell's justification,
   * size, colour and style. An unknown conversion letter shows that letter instead of failing,
   * while a FormulaException from resolveValue propagates to the caller.
   */
  public RenderedCell render(Locale locale) {
    RenderedCell value;

    if (this.content != null) {
      if (this.content instanceof CellReference) {
        CellContents contents = resolveValue();
        if (contents != null) {
          try {
            // A locale set on the cell overrides the one passed in.
            Locale theLocale = this.javaLocale != null ? this.javaLocale : locale;
            value = selectSection(theLocale, this.format, contents);
          } catch (UnknownFormatConversionException e) {
            value = new RenderedCell(e.getConversion(), Typeface.SANS_SERIF, justify, fontSize, fgColor, isBold(), isItalic(), isUnderlined());
          }
        } else {
          value = new RenderedCell("", Typeface.SANS_SERIF, justify, fontSize, fgColor, isBold(), isItalic(), isUnderlined());
        }
      } else {
        value = new RenderedCell("", Typeface.SANS_SERIF, justify, fontSize, fgColor, isBold(), isItalic(), isUnderlined());
      }
    } else {
      value = new RenderedCell("", Typeface.SANS_SERIF, justify, fontSize, fgColor, isBold(), isItalic(), isUnderlined());
    }

    return value;
  }

  /**
   * Returns every style field to its default and drops content and extras. The locale goes through
   * setLocale, so javaLocale is cleared too. Only the resolved flag is reset; resolvedValue itself
   * is left as it is. Justification resets to center, although readXml treats a missing justify
   * attribute as left.
   */
  void reset() {
    this.extras = null;
    this.content = null;
    this.resolved = false;
    this.evaluating = false;
    this.dirty = false;
    this.formula = false;
    this.bgColor = defaultBgColor;
    this.fgColor = defaultFgColor;
    this.bold = false;
    this.italic = false;
    this.underlined = false;
    this.typeface = FontFamily.SANS_SERIF;
    this.fontSize = defaultFontSize;
    this.topBorderWidth = defaultBorderWidth;
    this.bottomBorderWidth = defaultBorderWidth;
    this.leftBorderWidth = defaultBorderWidth;
    this.rightBorderWidth = defaultBorderWidth;
    this.topBorderColor = defaultBorderColor;
    this.bottomBorderColor = defaultBorderColor;
    this.leftBorderColor = defaultBorderColor;
    this.rightBorderColor = defaultBorderColor;
    this.setLocale("");
    this.setFormat("");
    this.justify = Justify.CenterJustify;
  }

  public void setFontSize(float fontSize) {
    this.fontSize = fontSize;
  }

  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
  }

  /**
   * Replaces the expression without touching formula, extras or the cached value, which stays
   * until clearResolved.
   */
  void setContent(Expression content) {
    this.content = content;
  }

  public void setJustify(Justify justify) {
    this.justify = justify;
  }

  public void setTypeface(FontFamily typeface) {
    this.typeface = typeface;
  }

  /**
   * Reads one cell from the binary layout in this order: background and foreground colour ints, a
   * style flags int, the font size float, the justify ordinal, a typeface ordinal present only
   * when version is above 0, then locale, format and expression as UTF strings. Border widths and
   * colours are not part of this layout and keep their current values. Any failure, including
   * IOException, is rethrown unchanged through rethrow.
   */
  void readFields(DataInputStream stream, int version) {
    try {
      this.bgColor = stream.readInt();
      this.fgColor = stream.readInt();
      int flags = stream.readInt();

      // bit 0: bold, bit 1: italic, bit 2: underlined
      this.bold = (flags & 1) == 1;
      this.italic = (flags & 2) == 2;
      this.underlined = (flags & 4) == 4;

      this.fontSize = stream.readFloat();

      // Ordinals index the enum declaration order, so reordering Justify or FontFamily changes
      // what stored data means; an out-of-range ordinal falls back to center.
      int ord = stream.readInt();

      Justify[] justs = Justify.values();
      if (ord >= 0 && ord < justs.length)
        this.justify = justs[ord];
      else
        this.justify = Justify.CenterJustify;

      // Data with version 0 has no typeface field, so reading must skip it there or every later
      // field would be misaligned.
      if (version > 0) {
        ord = stream.readInt();
        FontFamily[] families = FontFamily.values();
        if (ord >= 0 && ord < families.length)
          this.typeface = families[ord];
        else
          this.typeface = FontFamily.SANS_SERIF;
      } else {
        this.typeface = FontFamily.SANS_SERIF;
      }

      setLocale(stream.readUTF());

      setFormat(stream.readUTF());

      String expression = stream.readUTF();

      // Stored text goes through setText, so it is parsed again, and a lone reference is evaluated
      // while loading.
      if (expression.length() > 0)
        setText(expression);
      else
        setContent(null);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Parses user or stored text and stores it as content; blank or null text empties the cell. Text
   * whose parse lists references is kept as literal text rather than a formula. A lone reference
   * is evaluated once, now, and its value stored as a constant. Anything else becomes a formula
   * expression together with its extras.
   */
  public void setText(String primText) {
    // Cleared first so that every outcome except a formula, including a parse failure, leaves it
    // false.
    this.formula = false;

    if (primText != null) {
      String expression = primText.trim();

      if (expression.length() > 0) {
        // getBytes uses the platform default charset, so the parser reads the text in that
        // encoding.
        byte[] bytes = expression.getBytes();
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        FormulaParser parser = new FormulaParser(stream);
        if (parser != null) {
          try {
            ParseResult result = parser.parse();

            Vector refs = result.getReferences();
            Vector extras = result.getExtras();

            // When the parser lists referenced cells, the whole trimmed text is wrapped as a
            // CellContents in a ValueNode instead of being kept as an expression.
            if (refs != null && refs.size() > 0) {
              CellContents value = new CellContents(expression);
              ValueNode node = new ValueNode(value);
              setExtras(null);
              setContent(node);
            } else {
              Expression node = result.getExpression();

              // A reference result is resolved at once: a null value keeps the text, and an
              // EvalException stores the text "Err:2". If the node is not a CellReference, nothing
              // is stored and the previous content remains.
              if (result.isReference()) {
                if (node instanceof CellReference) {
                  CellReference ref = (CellReference) node;
                  try {
                    CellContents contents = ref.evaluate();
                    if (contents != null) {
                      setExtras(null);
                      setContent(new ValueNode(contents));
                    } else {
                      setExtras(null);
                      setContent(new ValueNode(new CellContents(expression)));
                    }
                  } catch (EvalException e) {
                    setExtras(null);
                    setContent(new ValueNode(new CellContents("Err:2")));
                  }
                }
              } else {
                setExtras(extras);
                setContent(node);
                formula = true;
              }
            }
          } catch (ParseException e) {
            // On a parse error the previous content is kept, while formula has already been
            // cleared above.
            e.printStackTrace();
          }
        }
      } else {
        this.content = null;
      }
    } else {
      this.content = null;
    }
  }

  public void setExtras(Vector extras) {
    this.extras = extras;
  }

  /**
   * Writes style attributes, leaving out colours, font size and border values equal to the reset
   * defaults, but always writing bold, italic, underlined, typeface, justify, locale and format.
   * Colours are written as hex with %x, so Color.RED (-65536) appears as 0xffff0000. The element
   * text is getText, with '=' before a formula.
   */
  void writeXml(Element element) {
    if (bgColor != Color.WHITE)
      element.setAttribute("bgColor", String.format("0x%x", bgColor));
    if (fgColor != Color.BLACK)
      element.setAttribute("fgColor", String.format("0x%x", fgColor));
    if (fontSize != 0.0f)
      element.setAttribute("fontSize", String.format("%f", fontSize));
    if (topBorderWidth != 1.0f)
      element.setAttribute("topBorderWidth", String.format("%f", topBorderWidth));
    if (bottomBorderWidth != 1.0f)
      element.setAttribute("bottomBorderWidth", String.format("%f", bottomBorderWidth));
    if (leftBorderWidth != 1.0f)
      element.setAttribute("leftBorderWidth", String.format("%f", leftBorderWidth));
    if (rightBorderWidth != 1.0f)
      element.setAttribute("rightBorderWidth", String.format("%f", rightBorderWidth));
    if (topBorderColor != Color.BLACK)
      element.setAttribute("topBorderColor", String.format("0x%x", topBorderColor));
    if (bottomBorderColor != Color.BLACK)
      element.setAttribute("bottomBorderColor", String.format("0x%x", bottomBorderColor));
    if (leftBorderColor != Color.BLACK)
      element.setAttribute("leftBorderColor", String.format("0x%x", leftBorderColor));
    if (rightBorderColor != Color.BLACK)
      element.setAttribute("rightBorderColor", String.format("0x%x", rightBorderColor));

    element.setAttribute("bold", Boolean.toString(bold));
    element.setAttribute("italic", Boolean.toString(italic));
    element.setAttribute("underlined", Boolean.toString(underlined));

    // Any family other than the three named is written as "sans-serif", which readXml maps back to
    // SANS_SERIF.
    switch (typeface) {
      case SANS_SERIF:
        element.setAttribute("typeface", "sans-serif");
      break;
      case SERIF:
        element.setAttribute("typeface", "serif");
      break;
      case MONOSPACE:
        element.setAttribute("typeface", "monospace");
      break;
      default:
        element.setAttribute("typeface", "sans-serif");
      break;
    }

    // Justify values other than the three named are written as "left".
    switch (justify) {
      case LeftJustify:
        element.setAttribute("justify", "left");
      break;
      case CenterJustify:
        element.setAttribute("justify", "center");
        break;
      case RightJustify:
        element.setAttribute("justify", "right");
        break;
      default:
        element.setAttribute("justify", "left");
      break;
    }

    element.setAttribute("locale", locale);
    element.setAttribute("format", format);

    element.setTextContent(getText());
  }

  /**
   * Reads what writeXml writes, using the given defaults for absent attributes; a missing or
   * unknown justify becomes left, and an unknown typeface becomes sans-serif. Absent locale or
   * format attributes leave the current values. The text content goes through setText, as in
   * readFields.
   */
  void readXml(Node node) {
    this.bgColor = XmlAttributes.getAttribute(node, "bgColor", Color.WHITE);
    this.fgColor = XmlAttributes.getAttribute(node, "fgColor", Color.BLACK);
    this.fontSize = XmlAttributes.getAttribute(node, "fontSize", 0.0f);

    this.topBorderWidth = XmlAttributes.getAttribute(node, "topBorderWidth", 1.0f);
    this.bottomBorderWidth = XmlAttributes.getAttribute(node, "bottomBorderWidth", 1.0f);
    this.leftBorderWidth = XmlAttributes.getAttribute(node, "leftBorderWidth", 1.0f);
    this.rightBorderWidth = XmlAttributes.getAttribute(node, "rightBorderWidth", 1.0f);

    this.topBorderColor = XmlAttributes.getAttribute(node, "topBorderColor", Color.BLACK);
    this.bottomBorderColor = XmlAttributes.getAttribute(node, "bottomBorderColor", Color.BLACK);
    this.leftBorderColor = XmlAttributes.getAttribute(node, "leftBorderColor", Color.BLACK);
    this.rightBorderColor= XmlAttributes.getAttribute(node, "rightBorderColor", Color.BLACK);

    this.bold = XmlAttributes.getAttribute(node, "bold", false);
    this.italic = XmlAttributes.getAttribute(node, "italic", false);
    this.underlined = XmlAttributes.getAttribute(node, "underlined", false);

    String string = XmlAttributes.getAttribute(node, "typeface");

    if ("sans-serif".equalsIgnoreCase(string))
      this.typeface = FontFamily.SANS_SERIF;
    else if ("serif".equalsIgnoreCase(string))
      this.typeface = FontFamily.SERIF;
    else if ("monospace".equalsIgnoreCase(string))
      this.typeface = FontFamily.MONOSPACE;
    else
      this.typeface = FontFamily.SANS_SERIF;

    string = XmlAttributes.getAttribute(node, "justify");

    if ("center".equalsIgnoreCase(string))
      this.justify = Justify.CenterJustify;
    else if ("left".equalsIgnoreCase(string))
      this.justify = Justify.LeftJustify;
    else if ("right".equalsIgnoreCase(string))
      this.justify = Justify.RightJustify;
    else
      this.justify = Justify.LeftJustify;

    string = XmlAttributes.getAttribute(node, "locale");

    // The null check keeps setLocale from splitting a null string.
    if (string != null)
      this.setLocale(string);

    string = XmlAttributes.getAttribute(node, "format");

    if (string != null)
      this.setFormat(string);

    String expression = node.getTextContent();

    if (expression != null) {
      if (expression.length() > 0)
        setText(expression);
      else
        setContent(null);
    } else
      setContent(null);
  }

  public void setFormula(boolean formula) {
    this.formula = formula;
  }

  public void setFgColor(int fgColor) {
    this.fgColor = fgColor;
  }

  /**
   * Only text with exactly one underscore gives a per-cell locale: "fr_CA" yields French for
   * Canada, while "fr", "" or "en_US_POSIX" leave javaLocale null. The argument must not be null,
   * because split is called on it.
   */
  public void setLocale(String locale) {
    this.locale = locale;

    // "language_COUNTRY" selects a locale of its own for this cell
    String[] parts = this.locale.split("_");
    if (parts != null && parts.length == 2) {
      String lang = parts[0];
      String country = parts[1];
      this.javaLocale = new Locale(lang, country);
    } else {
      this.javaLocale = null;
    }
  }

  @Override
  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  /**
   * Compares every persisted style field with the reset defaults and requires getText to be empty;
   * resolvedValue, dirty and extras are not considered.
   */
  boolean isDefault() {
    boolean value = true;

    value &= getText().length() <= 0;
    value &= this.bgColor == Color.WHITE;
    value &= this.fgColor == Color.BLACK;
    value &= this.bold == false;
    value &= this.italic == false;
    value &= this.underlined == false;
    value &= this.typeface == FontFamily.SANS_SERIF;
    value &= this.format.length() <= 0;
    value &= this.locale.length() <= 0;
    value &= this.fontSize == 0.0f;
    value &= topBorderWidth == 1.0f;
    value &= bottomBorderWidth == 1.0f;
    value &= leftBorderWidth == 1.0f;
    value &= rightBorderWidth == 1.0f;
    value &= topBorderColor == Color.BLACK;
    value &= bottomBorderColor == Color.BLACK;
    value &= leftBorderColor == Color.BLACK;
    value &= rightBorderColor == Color.BLACK;
    value &= this.justify == Justify.CenterJustify;

    return value;
  }

  /**
   * Creates a cell with the same style, borders, locale, format and formula flag. The content
   * Expression object is shared by both cells, not duplicated, and the extras Vector is a shallow
   * clone. The copy starts unresolved and not dirty, and setLocale rebuilds its javaLocale.
   */
  public SheetCell copy() {
    SheetCell cell = new SheetCell();

    cell.setJustify(getJustify());
    cell.setBgColor(getBgColor());
    cell.setFgColor(getFgColor());

    cell.topBorderWidth = this.topBorderWidth;
    cell.bottomBorderWidth = this.bottomBorderWidth;
    cell.leftBorderWidth = this.leftBorderWidth;
    cell.rightBorderWidth = this.rightBorderWidth;
    cell.topBorderColor = this.topBorderColor;
    cell.bottomBorderColor = this.bottomBorderColor;
    cell.leftBorderColor = this.leftBorderColor;
    cell.rightBorderColor = this.rightBorderColor;

    cell.setBold(isBold());
    cell.setItalic(isItalic());
    cell.setUnderlined(isUnderlined());
    cell.setTypeface(getTypeface());

    cell.setFontSize(getFontSize());

    cell.setContent(this.getContent());

    cell.setFormat(getFormat());
    cell.setLocale(getLocale());

    // Copied directly because setContent does not set the formula flag.
    cell.formula = this.formula;

    Vector extras = getExtras();
    if (extras != null)
      extras = (Vector) extras.clone();
    cell.setExtras(extras);

    return cell;
  }

  public void setTopBorderColor(int topBorderColor) {
    this.topBorderColor = topBorderColor;
  }

  public void setFormat(String format) {
    this.format = format;
  }

  public void setBold(boolean bold) {
    this.bold = bold;
  }

  /**
   * Builds the clone through copy rather than Object.clone, so copy's sharing rules apply.
   */
  @Override
  public Object clone() {
    return copy();
  }

  public void setBottomBorderColor(int bottomBorderColor) {
    this.bottomBorderColor = bottomBorderColor;
  }

  public void setItalic(boolean italic) {
    this.italic = italic;
  }

  public boolean isFormula() {
    return formula;
  }

  public void setLeftBorderColor(int leftBorderColor) {
    this.leftBorderColor = leftBorderColor;
  }

  public void setUnderlined(boolean underlined) {
    this.underlined = underlined;
  }

  @Override
  public boolean isDirty() {
    return dirty;
  }

  /**
   * Drops the cached value so the next resolveValue or render evaluates the content again.
   */
  public void clearResolved() {
    this.resolved = false;
    this.resolvedValue = null;
  }

  public void setRightBorderColor(int rightBorderColor) {
    this.rightBorderColor = rightBorderColor;
  }

  public String getLocale() {
    return locale;
  }

  public String getFormat() {
    return format;
  }

  @Override
  public Justify getJustify() {
    return justify;
  }

  @Override
  public int getBgColor() {
    return bgColor;
  }

  @Override
  public int getFgColor() {
    return fgColor;
  }

  @Override
  public float getTopBorderWidth() {
    return topBorderWidth;
  }

  @Override
  public float getBottomBorderWidth() {
    return bottomBorderWidth;
  }

  @Override
  public float getLeftBorderWidth() {
    return leftBorderWidth;
  }

  @Override
  public float getRightBorderWidth() {
    return rightBorderWidth;
  }

  @Override
  public int getTopBorderColor() {
    return topBorderColor;
  }

  @Override
  public int getBottomBorderColor() {
    return bottomBorderColor;
  }

  @Override
  public int getLeftBorderColor() {
    return leftBorderColor;
  }

  @Override
  public int getRightBorderColor() {
    return rightBorderColor;
  }

  public boolean isBold() {
    return bold;
  }

  /**
   * Unlike getText, this puts '=' in front whenever there is content, whether or not it is a
   * formula.
   */
  @Override
  public String toString() {
    return ((this.content != null) ? "=" + this.content.toString() : "");
  }

  public boolean isItalic() {
    return italic;
  }

  public boolean isUnderlined() {
    return underlined;
  }

  @Override
  public float getFontSize() {
    return fontSize;
  }

  public FontFamily getTypeface() {
    return typeface;
  }

  public Vector getExtras() {
    return extras;
  }

  /**
   * Text for editing and saving: the content's own text, with '=' in front for formulas, trimmed;
   * empty when there is no content.
   */
  public String getText() {
    String string = null;

    if (content != null) {
      if (formula)
        string = "=" + this.content.toString();
      else
        string = content.toString();
    }

    if (string != null)
      string = string.trim();
    else
      string = "";

    return string;
  }

  // rethrows any throwable unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the throwable leaves as it is. The RuntimeException
    // return type only lets callers write "throw rethrow(t)", and the method never returns.
    throw (T) thrown;
  }
}
