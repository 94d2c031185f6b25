/*
 * Reads a delimited text file from a content URI into a list of string arrays, one per row, using
 * the delimiter stored in app preferences. On API 24 and later it parses with FastCSV, which
 * honours double quotes, skips '#' comment lines and skips blank rows. On older devices it splits
 * each raw line on the delimiter instead. Problems opening or reading the file are added to errors
 * as localized messages, which getErrors exposes.
 */
package com.renvotec.app.data.models.imports.impl;

import android.net.Uri;
import android.os.Build;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.imports.FileReader;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;

import de.siegmar.fastcsv.reader.CommentStrategy;
import de.siegmar.fastcsv.reader.CsvReader;
import de.siegmar.fastcsv.reader.CsvRow;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CsvFileReader implements FileReader {

	public ArrayList<String> errors;

	@Override
	public final ArrayList<String[]> parseFile(Uri fileUri) {
		// Build.VERSION_CODES.N is API level 24; both branches return rows as string arrays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			ArrayList<String[]> result = new ArrayList<>();
			// Only the first character of the delimiter preference is used, so a stored ";" gives
			// ';'. Rows with differing field counts are accepted without raising an error.
			CsvReader.CsvReaderBuilder builder = CsvReader.builder()
					.fieldSeparator(((String) StockApp.getPrefsManager().csvDelimiter.getValue()).charAt(0))
					.quoteCharacter('"')
					.commentStrategy(CommentStrategy.SKIP)
					.commentCharacter('#')
					.skipEmptyRows(true)
					.errorOnDifferentFieldCount(false);
			try (InputStream is = StockApp.getInstance().getApplicationContext().getContentResolver().openInputStream(fileUri);
				 CsvReader reader = builder.build(new InputStreamReader(is))) {

				for (CsvRow csvRow : reader) {
					List<String> fields = csvRow.getFields();

					// Each array keeps its own row's length, so the result can be ragged.
					result.add(fields.toArray(new String[0]));
				}

			} catch (IOException e) {
				// Rows parsed before the exception stay in result and are returned.
				e.printStackTrace();
				errors.add(ResUtils.getString(R.string.error_open_file) + " " + e.getLocalizedMessage());
			}

			return result;
		} else {
			// older devices: read the lines and split each one by the delimiter
			ArrayList<String[]> result = new ArrayList<>();
			String fileName = FileUtils.storageDirPath;

			ArrayList<String> lines = new ArrayList<>();
			try {
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(StockApp.getInstance().getContentResolver()
						.openInputStream(fileUri)))) {
					String currentLine;
					while ((currentLine = reader.readLine()) != null) {
						lines.add(currentLine);
					}
				}
			} catch (IOException e) {
				// A read failure is recorded, and any lines read before it are still split.
				e.printStackTrace();
				errors.add(ResUtils.getString(R.string.error_open_file) + " " + e.getLocalizedMessage());
			}
			String[] linesArr = lines.toArray(new String[lines.size()]);

			String[] csvArr;
			// Lines are split one by one, so quotes and '#' count as ordinary text, and an empty
			// line yields one empty field.
			for (String line : linesArr) {
				try {
					// The delimiter is quoted so it is matched literally. Limit -1 keeps trailing
					// empty fields, so "a;b;;" gives four fields.
					csvArr = line.split(Pattern.quote((String) StockApp.getPrefsManager().csvDelimiter.getValue()), -1);
					result.add(csvArr);
				} catch (Exception ex) {
					ex.printStackTrace();
					errors.add(ResUtils.getString(R.string.error_open_file) + " " + ex.getLocalizedMessage());
				}
			}

			return result;
		}
	}

	@Override
	public final ArrayList<String> getErrors() {
		return errors;
	}

	/**
	 * CSV carries no pictures, so callers receive null rather than an empty map.
	 */
	@Override
	public final HashMap<Integer, byte[]> getImageList() {
		return null;
	}

	@Override
	public final int getCellIndex(int firstNumber, int secondNumber) {
		return -1;
	}
}
