/*
 * Turns the first sheet of an Excel workbook, opened from a content URI through Apache POI, into a
 * list of equal-width string arrays, and collects the pictures anchored on that sheet. parseFile
 * resets errors, imageList and maxColumn, then builds the formula evaluator that getCellString
 * relies on. It then extracts picture bytes keyed by getCellIndex and reads each non-null row.
 * Cell text comes from getCellString, which evaluates formulas and falls back to formatCellValue
 * and getRawCellText. The workbook and the stream are closed before each return.
 */
package com.renvotec.app.data.models.imports.impl;

import android.net.Uri;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.imports.FileReader;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CellValue;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class ExcelFileReader implements FileReader {

    /**
     * Created in parseFile from the workbook; getCellString needs it set before it evaluates
     * formula cells.
     */
    public FormulaEvaluator formulaEvaluator;
    public ArrayList<String> errors;
    /**
     * Width needed to hold the rightmost picture anchor, as its column index plus one.
     */
    public int maxColumn;
    /**
     * Picture bytes keyed by getCellIndex of each anchor's top-left row and column.
     */
    public HashMap<Integer, byte[]> imageList;
    /**
     * Numeric date cells are formatted by ConvertUtils.formatDate. Numeric cells whose style
     * format contains '#' and a Unicode currency symbol (\p{Sc}) return raw number text, so 12.5
     * styled as "$#,##0.00" gives "12.5", not "$12.50". Everything else, including a date that
     * fails to format, goes through a US-locale DataFormatter and is trimmed.
     */
    public static String formatCellValue(Cell cell) {
        DataFormatter dataFormatter = new DataFormatter(Locale.US);
        if (cell.getCellType() == CellType.NUMERIC) {
            if (DateUtil.isCellDateFormatted(cell, null)) {
                try {
                    return ConvertUtils.formatDate(cell.getDateCellValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CellStyle style = cell.getCellStyle();
                if (style != null) {
                    String currencyFormat = style.getDataFormatString();

                    if (currencyFormat.contains("#")) {
                        String regex1 = "\\p{Sc}";

                        if (currencyFormat.isEmpty()) {
                            return dataFormatter.formatCellValue(cell).trim();
                        }

                        Pattern pattern1 = Pattern.compile(regex1);
                        Matcher matcher1 = pattern1.matcher(currencyFormat);

                        if (matcher1.find()) {
                            return getRawCellText(cell);
                        }
                    }
                }
            }
        }

        return dataFormatter.formatCellValue(cell).trim();
    }

    /**
     * Numeric cells give Java's double text, so 3 becomes "3.0". For XSSF cells, other types use
     * the stored raw value; for HSSF cells, they use the string value. Any exception, or a cell of
     * another implementation, yields "".
     */
    public static String getRawCellText(Cell cell) {
        try {
            if (cell instanceof XSSFCell) {
                XSSFCell xssfCell = (XSSFCell) cell;
                if (cell.getCellType() == CellType.NUMERIC) {
                    return String.valueOf(cell.getNumericCellValue());
                } else if (cell.getCellType() == CellType.STRING) {
                    return cell.getStringCellValue();
                } else {
                    return xssfCell.getRawValue();
                }
            } else if (cell instanceof HSSFCell) {
                if (cell.getCellType() == CellType.NUMERIC) {
                    return String.valueOf(cell.getNumericCellValue());
                } else if (cell.getCellType() == CellType.STRING) {
                    return cell.getStringCellValue();
                } else {
                    return cell.getStringCellValue();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    @Override
    public final ArrayList<String[]> parseFile(Uri fileUri) {

        ArrayList<String[]> resultRows = new ArrayList<>();
        // The list is cleared rather than replaced, so a caller holding the list from getErrors
        // sees this run's messages.
        errors.clear();
        imageList = new HashMap<>();
        maxColumn = 0;

        Workbook wb = null;
        Sheet worksheet;
        InputStream in = null;

        try {
            in = StockApp.getInstance().getContentResolver().openInputStream(fileUri);
            wb = WorkbookFactory.create(in);
            formulaEvaluator = wb.getCreationHelper().createFormulaEvaluator();
            //выбираем первый лист Excel-файла
            worksheet = wb.getSheetAt(0);
        } catch (OutOfMemoryError | Exception e) {
            closeQuietly(wb);
            closeQuietly(in);
            errors.add(ResUtils.getString(R.string.error_open_file) + " " + e.getLocalizedMessage());
            return resultRows;
        }

        int indRow;
        int maxColumnCount = -1;
        int countRow;

        if (worksheet == null) {
            closeQuietly(wb);
            closeQuietly(in);
            return resultRows;
        }

        // getLastRowNum is the zero-based index of the last row, so it is 0 both for an empty
        // sheet and for one holding only row 0. The physical row count tells these apart: it is 1
        // for a single-row sheet, and the loop below then visits indices 0 and 1.
        countRow = worksheet.getLastRowNum();

        if (countRow == 0) {
            countRow = worksheet.getPhysicalNumberOfRows();
        }

        if (countRow == 0) {
            closeQuietly(wb);
            closeQuietly(in);
            return resultRows;
        }

        // Pictures are looked for only when the workbook holds any, and only on the first sheet.
        if (wb.getAllPictures() != null && wb.getAllPictures().size() > 0) {
            HashMap<Integer, byte[]> result = new HashMap<>();
            try {
                if (worksheet instanceof HSSFSheet) {
                    HSSFSheet hssfSheet = (HSSFSheet) worksheet;
                    List<HSSFShape> shapes = hssfSheet.getDrawingPatriarch().getChildren();
                    for (HSSFShape shape : shapes) {
                        if (shape instanceof HSSFPicture) {
                            HSSFPicture p = (HSSFPicture) shape;
                            HSSFClientAnchor anchor = (HSSFClientAnchor) p.getAnchor();
                            // For example, an anchor at row 3, column 5 gives key 35.
                            int index = getCellIndex(anchor.getRow1(), anchor.getCol1());
                            HSSFPictureData pictureData = p.getPictureData();
                            if (pictureData != null) {
                                result.put(index, pictureData.getData());

                                // A picture in column 7 raises maxColumn to 8, so every row array
                                // includes that column.
                                if (anchor.getCol1() + 1 > maxColumn) {
                                    maxColumn = anchor.getCol1() + 1;
                                }
                            }

                        }
                    }
                } else if (worksheet instanceof XSSFSheet) {
                    XSSFSheet xssfSheet = (XSSFSheet) worksheet;
                    List<XSSFShape> shapes = xssfSheet.getDrawingPatriarch().getShapes();
                    for (XSSFShape shape : shapes) {
                        if (shape instanceof XSSFPicture) {
                            XSSFPicture p = (XSSFPicture) shape;
                            XSSFClientAnchor anchor = (XSSFClientAnchor) p.getAnchor();
                            int ind = getCellIndex(anchor.getRow1(), anchor.getCol1());
                            XSSFPictureData pictureData = p.getPictureData();
                            if (pictureData != null) {
                                result.put(ind, pictureData.getData());
                                if (anchor.getCol1() + 1 > maxColumn) {
                                    maxColumn = anchor.getCol1() + 1;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure while walking the shapes keeps the pictures gathered so far, since
                // result is assigned after the catch.
                e.printStackTrace();
            }

            // imageList is reset at the start of each parse, so a workbook without pictures
            // leaves it empty.
            imageList = result;
        }

        // getLastCellNum is one past the last cell index, so a row whose last cell is in column C
        // gives 3. The widest row sets the width of every output array.
        for (indRow = 0; indRow <= worksheet.getLastRowNum(); indRow++) {
            Row row = worksheet.getRow(indRow);
            if (row == null) {
                continue;
            }

            short lastCellNum = row.getLastCellNum();
            if (lastCellNum > maxColumnCount) {
                maxColumnCount = lastCellNum;
            }
        }

        if (maxColumn > maxColumnCount) {
            maxColumnCount = maxColumn;
        }

        // Null rows are skipped without a placeholder, so an output index equals the sheet row
        // number only when no earlier row is missing, while picture keys use sheet row numbers.
        for (indRow = 0; indRow <= countRow; indRow++) {
            Row row = worksheet.getRow(indRow);
            if (row == null) {
                continue;
            }

            String[] rowArray = new String[maxColumnCount];
            for (int indColumn = 0; indColumn < maxColumnCount; indColumn++) {
                try {
                    // getCell returns null for an absent cell, which getCellString maps to "".
                    rowArray[indColumn] = getCellString(row.getCell(indColumn));
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    rowArray[indColumn] = "";
                    errors.add(ex.getLocalizedMessage());
                }
            }

            resultRows.add(rowArray);
        }

        closeQuietly(wb);
        closeQuietly(in);
        return resultRows;
    }

    @Override
    public final ArrayList<String> getErrors() {
        return errors;
    }

    @Override
    public final HashMap<Integer, byte[]> getImageList() {
        return imageList;
    }

    @Override
    public final int getCellIndex(int firstNumber, int secondNumber) {
        // Concatenates the decimal digits of row and column and parses the text, so row 12, column
        // 0 gives "120" and then 120.
        return ConvertUtils.parseIntSafe(firstNumber + "" + secondNumber);
    }

    public final String getCellString(Cell cell) {
        if (cell == null) {
            return "";
        }

        String cellValue = null;

        try {
            // Formula results that are neither numeric nor string, such as booleans or errors,
            // leave cellValue null and fall through to formatCellValue.
            if (cell.getCellType() == CellType.FORMULA) {
                CellValue evalVal = formulaEvaluator.evaluate(cell);
                if (evalVal != null) {
                    if (evalVal.getCellType() == CellType.NUMERIC) {
                        // Numeric results use double text, so 2 gives "2.0".
                        cellValue = String.valueOf(evalVal.getNumberValue());
                    } else if (evalVal.getCellType() == CellType.STRING) {
                        cellValue = evalVal.getStringValue();
                    }
                }
            }

                if (cellValue == null) {
                    return formatCellValue(cell);
                } else {
                    return cellValue;
                }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

        return getRawCellText(cell);
    }

    /**
     * Accepts null so it can be called before wb or in has been assigned; close failures are only
     * printed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
