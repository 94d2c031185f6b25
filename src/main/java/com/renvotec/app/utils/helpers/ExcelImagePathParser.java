/*
 * Extracts an image URL from a spreadsheet cell that may hold an IMAGE formula; any other cell
 * text is returned as given. Null or blank input returns null.
 */
package com.renvotec.app.utils.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExcelImagePathParser {


    public static String extractImageUrl(String excelImagePath) throws Exception {
        if (excelImagePath == null || excelImagePath.trim().isEmpty()) {
            return null;
        }
        
        // Check if it contains IMAGE function
        if (excelImagePath.contains("IMAGE(\"")) {
            try {
                // Pattern to match: =IMAGE("url", parameters)
                Pattern pattern = Pattern.compile("https?://[^\"]+");
                Matcher matcher = pattern.matcher(excelImagePath);
                
                if (matcher.find()) {
                    return matcher.group();
                }
            } catch (Exception e) {
                // The thrown exception carries only this fixed message, without the original
                // cause.
                throw new Exception("Failed to parse IMAGE function");
            }
        }
        
        // Otherwise return as is
        return excelImagePath;
    }
    

}
