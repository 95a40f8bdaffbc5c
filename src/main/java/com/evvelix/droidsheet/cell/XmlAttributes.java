/*
 * Turns one attribute of a DOM node into text, a whole number, a float or a boolean. Each typed
 * overload reads the text through the String overload and falls back to its default when that text
 * is null or doesn't parse.
 */
package com.evvelix.droidsheet.cell;

import org.w3c.dom.Node;

/**
 * Reads the attributes of an XML element, each with the default it takes when it is missing or
 * doesn't read.
 */
public class XmlAttributes {

    /** The attribute's text, or null. */
    public static String getAttribute(Node node, String name) {
        // Nodes that aren't elements have no attribute map, so they read as if the attribute were
        // missing.
        Node attribute = node.getAttributes() != null ? node.getAttributes().getNamedItem(name) : null;
        return attribute != null ? attribute.getNodeValue() : null;
    }

    /** A whole number, decimal or "0x" hexadecimal (a colour as SheetCell.writeXml writes it). */
    public static int getAttribute(Node node, String name, int defaultValue) {
        String text = getAttribute(node, name);
        try {
            // Decoding through long lets values above the int range wrap rather than fail:
            // "0xFF000000" is 4278190080 as a long and -16777216 as an int.
            return text != null ? (int) (long) Long.decode(text.trim()) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float getAttribute(Node node, String name, float defaultValue) {
        String text = getAttribute(node, name);
        try {
            return text != null ? Float.parseFloat(text.trim().replace(',', '.')) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static boolean getAttribute(Node node, String name, boolean defaultValue) {
        String text = getAttribute(node, name);
        // Any present text other than "true", in any case, gives false, not the default.
        return text != null ? Boolean.parseBoolean(text.trim()) : defaultValue;
    }
}
