/*
 * Pairs two CellPosition corners, kept as given without ordering or checking them.
 */
package com.evvelix.droidsheet.formula;

/**
 * A block of cells named in a formula by two corners, as in A1:B3.
 */
public class CellRange {

    private final CellPosition start;
    private final CellPosition end;

    public CellRange(CellPosition start, CellPosition end) {
        this.start = start;
        this.end = end;
    }

    public CellPosition getStart() {
        return start;
    }

    public CellPosition getEnd() {
        return end;
    }

    @Override
    public String toString() {
        // Each corner writes its own $ marks, so a range can read "$A$1:B3".
        return start + ":" + end;
    }
}
