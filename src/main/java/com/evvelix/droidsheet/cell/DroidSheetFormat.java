/*
 * Loading parses the file into a DOM, resizes the sheet first so that every later index is checked
 * against the new size, then applies each child element by its name. Saving builds the same shape:
 * a root with the size, row and column elements for sizes that differ from the defaults, cell
 * elements filled by SheetCell.writeXml, and an optional macros element. It is written out with an
 * indenting Transformer. Any exception is printed and gives false; when it happens after the
 * resize, the sheet keeps its new size and whatever was applied.
 */
package com.evvelix.droidsheet.cell;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The sheet's own format (.dsx): XML of the sheet's size, the row heights and column widths that
 * differ from the defaults, each cell that isn't empty and unformatted (SheetCell.writeXml) and
 * the macro text.
 */
public class DroidSheetFormat implements FileFormat {

    @Override
    public boolean canLoad(File file) {
        // Judged by the extension alone, in any case; null gives false.
        return file != null && file.getName().toLowerCase().endsWith(".dsx");
    }

    @Override
    public boolean load(File file, Sheet sheet) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
            // The current size is passed as the fallback, and a count below 1 becomes 1, so
            // rows="0" still leaves one row.
            sheet.resize(Math.max(XmlAttributes.getAttribute(root, "rows", sheet.getRowCount()), 1),
                Math.max(XmlAttributes.getAttribute(root, "columns", sheet.getColumnCount()), 1));
            NodeList nodes = root.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);
                // Read for every child, text nodes included, with -1 as the fallback; the checks
                // on the node name and the range below decide what is used.
                int row = XmlAttributes.getAttribute(node, "row", -1);
                int col = XmlAttributes.getAttribute(node, "column", -1);
                // Only in-range rows are applied; elements for rows past the new size are skipped.
                if ("row".equals(node.getNodeName()) && row >= 0 && row < sheet.getRowCount())
                    sheet.setRowHeight(row, XmlAttributes.getAttribute(node, "height", sheet.getRowHeight(row)));
                else if ("column".equals(node.getNodeName()) && col >= 0 && col < sheet.getColumnCount())
                    sheet.setColumnWidth(col, XmlAttributes.getAttribute(node, "width", sheet.getColumnWidth(col)));
                else if ("cell".equals(node.getNodeName()) && sheet.getCell(row, col) != null)
                    sheet.getCell(row, col).readXml(node);
                else if ("macros".equals(node.getNodeName()))
                    sheet.setMacros(node.getTextContent());
            }
            // Reset after the children, because setRowHeight, setColumnWidth and setMacros each
            // mark the sheet modified.
            sheet.setModified(false);
            sheet.refresh();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean save(File file, Sheet sheet) {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = document.createElement("droidsheet");
            document.appendChild(root);
            root.setAttribute("rows", Integer.toString(sheet.getRowCount()));
            root.setAttribute("columns", Integer.toString(sheet.getColumnCount()));
            for (int row = 0; row < sheet.getRowCount(); row++) {
                // Only heights that differ from the default are written; on loading, rows with no
                // element keep the height they had.
                if (sheet.getRowHeight(row) != sheet.getDefaultRowHeight()) {
                    Element element = (Element) root.appendChild(document.createElement("row"));
                    element.setAttribute("row", Integer.toString(row));
                    element.setAttribute("height", Integer.toString(sheet.getRowHeight(row)));
                }
            }
            for (int col = 0; col < sheet.getColumnCount(); col++) {
                if (sheet.getColumnWidth(col) != sheet.getDefaultColumnWidth()) {
                    Element element = (Element) root.appendChild(document.createElement("column"));
                    element.setAttribute("column", Integer.toString(col));
                    element.setAttribute("width", Integer.toString(sheet.getColumnWidth(col)));
                }
            }
            // Works on copies; cells that are empty and unformatted (isDefault) get no element.
            SheetCell[][] cells = sheet.getCells(0, 0, sheet.getRowCount() - 1, sheet.getColumnCount() - 1);
            for (int row = 0; row < cells.length; row++) {
                for (int col = 0; col < cells[row].length; col++) {
                    if (!cells[row][col].isDefault()) {
                        Element element = (Element) root.appendChild(document.createElement("cell"));
                        element.setAttribute("row", Integer.toString(row));
                        element.setAttribute("column", Integer.toString(col));
                        cells[row][col].writeXml(element);
                    }
                }
            }
            // With no macros, no element is written, and loading then leaves the sheet's macros as
            // they were.
            if (sheet.getMacros() != null)
                root.appendChild(document.createElement("macros")).setTextContent(sheet.getMacros());
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Writes the document straight to the file, replacing what was there.
            transformer.transform(new DOMSource(document), new StreamResult(file));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
