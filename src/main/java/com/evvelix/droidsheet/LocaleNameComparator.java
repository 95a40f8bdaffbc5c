/*
 * Orders Locale objects alphabetically by display name with case ignored, so the locale spinner
 * lists names in reading order; compare casts both arguments to Locale.
 */
package com.evvelix.droidsheet;

import java.util.Comparator;
import java.util.Locale;

/*package*/class LocaleNameComparator implements Comparator {

  /*package*/ final CellFormatDialog dialog;

  /*package*/ LocaleNameComparator(CellFormatDialog dialog){
    this.dialog = dialog;
  }

  public int compareDisplayNames(Locale o1,Locale o2){
    return o1.getDisplayName().compareToIgnoreCase(o2.getDisplayName());
  }

  @Override
  public int compare(Object object,Object object2){
    return compareDisplayNames((Locale)object,(Locale)object2);
  }
}
