/*
 * Loading reads the file one character at a time with a quoted flag; a comma or a line break
 * outside quotes hands the gathered text to put and moves to the next cell or row. Saving copies
 * the whole sheet, works out the last row and last column that hold text, and writes only up to
 * them, quoting where the pattern asks. Both methods report failure by returning false after
 * printing the stack trace.
 */
package com.evvelix.droidsheet.cell;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Comma separated values (.csv): a row of the sheet per line, the cells' texts separated by commas,
 * in quotes where a text holds a comma, a quote, a line break or spaces at an end.
 */
public class CsvFormat implements FileFormat {

    @Override
    public boolean canLoad(File file) {
        // Judged by the file name's extension alone, in any case; null gives false.
        return file != null && file.getName().toLowerCase().endsWith(".csv");
    }

    @Override
    public boolean load(File file, Sheet sheet) {
        // try-with-resources closes the reader whether loading succeeds or throws.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            int row = 0;
            int col = 0;
            StringBuilder text = new StringBuilder();
            boolean quoted = false;
            for (int c = reader.read(); c >= 0; c = reader.read()) {
                if (quoted) {
                    if (c != '"') {
                        text.append((char) c);
                        continue;
                    }
                    // A quote inside quotes is either doubled or ends the quoting. mark(1) lets
                    // the next character be read and then put back: "a""b" gives a"b, while any
                    // other following character is reset and read again outside the quotes.
                    reader.mark(1);
                    if (reader.read() == '"') {
                        text.append('"');
                    } else {
                        reader.reset();
                        quoted = false;
                    }
                } else if (c == '"') {
                    // A quote opens quoting even in the middle of text, and the quote itself is
                    // not kept: ab"c,d"e becomes the single cell abc,de.
                    quoted = true;
                } else if (c == ',' || c == '\n') {
                    put(sheet, row, col, text);
                    col = c == ',' ? col + 1 : 0;
                    row = c == ',' ? row : row + 1;
                } else if (c != '\r') {
                    text.append((char) c);
                }
            }
            // Stores the last cell when the file does not end in a line break; when it does, the
            // buffer is empty and put does nothing.
            put(sheet, row, col, text);
            // The sheet is marked unmodified and refreshed once, after every cell is set.
            sheet.setModified(false);
            sheet.refresh();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void put(Sheet sheet, int row, int col, StringBuilder text) {
        // getCell gives null past the sheet's end, so extra rows and columns are skipped. Empty
        // texts are not stored, and the buffer is always emptied for the next cell.
        SheetCell cell = sheet.getCell(row, col);
        if (cell != null && text.length() > 0)
            cell.setText(text.toString());
        text.setLength(0);
    }

    @Override
    public boolean save(File file, Sheet sheet) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            SheetCell[][] cells = sheet.getCells(0, 0, sheet.getRowCount() - 1, sheet.getColumnCount() - 1);
            int rows = 0;
            // rows ends as one past the last row with text, so empty rows at the bottom are not
            // written.
            for (int row = 0; row < cells.length; row++)
                for (SheetCell cell : cells[row])
                    if (cell.getText().length() > 0)
                        rows = row + 1;
            for (int row = 0; row < rows; row++) {
                int cols = 0;
                // Each row stops after its last cell with text; a row with none writes only its
                // line break.
                for (int col = 0; col < cells[row].length; col++)
                    if (cells[row][col].getText().length() > 0)
                        cols = col + 1;
                for (int col = 0; col < cols; col++) {
                    String text = cells[row][col].getText();
                    // (?s) lets . match line breaks, so any comma, quote, CR or LF anywhere
                    // triggers quoting, as does space at either end. Quotes inside are doubled:
                    // say "hi" becomes "say ""hi""".
                    if (text.matches("(?s).*[,\"\r\n].*|\\s.*|.*\\s"))
                        text = "\"" + text.replace("\"", "\"\"") + "\"";
                    // A comma goes before every cell except the first.
                    writer.write(col > 0 ? "," + text : text);
                }
                writer.write("\n");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
