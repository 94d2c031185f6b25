package com.renvotec.app.ui.components

import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.View
import android.widget.EditText
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Re-formats typed digits into the locale's year/month/day order, joined by one separator.
 */
class LocaleDateInputMask(private val editText: EditText) : TextWatcher, View.OnFocusChangeListener {

    private var updating = false
    private val locale: Locale = Locale.getDefault()
    private val formatSpec: FormatSpec = run {
        // For example, a pattern "M/d/y" gives parts M, d, y, separator '/' and pattern
        // "MM/dd/yyyy".
        val raw = DateFormat.getBestDateTimePattern(locale, "yMd")

        // Drop quoted literal text together with the quotes
        val strippedBuilder = StringBuilder()
        var inQuote = false
        for (ch in raw) {
            // A doubled quote toggles twice, so the state is unchanged and nothing is kept.
            if (ch == '\'') {
                inQuote = !inQuote
            } else if (!inQuote) {
                strippedBuilder.append(ch)
            }
        }
        val stripped = strippedBuilder.toString()

        // Separator: the last non-whitespace char that is not a date field
        var separator = '.'

        // Build parts sequence
        val parts = mutableListOf<Part>()
        var i = 0
        while (i < stripped.length) {
            val c = stripped[i]
            // Field widths are fixed at 4, 2 and 2 digits whatever width the locale pattern uses.
            if (c in listOf('y', 'Y', 'M', 'd')) {
                // consume repeats
                while (i + 1 < stripped.length && stripped[i + 1] == c) i++
                val size = when (c) {
                    'y', 'Y' -> 4
                    else -> 2
                }
                parts += Part(
                    type = when (c) {
                        'M' -> 'M'
                        'y', 'Y' -> 'y'
                        else -> 'd'
                    },
                    size = size
                )
            } else if (!c.isWhitespace()) {
                // Only the last such character is kept, so mixed separators collapse to one; '.'
                // stays if none is found.
                separator = c
            }
            i++
        }

        FormatSpec(
            parts = parts.toList(),
            separator = separator,
            pattern = (parts.joinToString(separator.toString()) { p ->
                when (p.type) {
                    'y' -> "yyyy"
                    'M' -> "MM"
                    else -> "dd"
                }
            })
        )
    }

    init {
        editText.addTextChangedListener(this)
        editText.onFocusChangeListener = this
        val formatted = formatSpec.pattern.lowercase(locale)
        editText.setHint(formatted) // helpful preview
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // setText below fires this callback again; the flag stops the recursion.
        if (updating) return
        val editableText = editable ?: return

        // Extract only digits from user input
        val digits = editableText.filter { it.isDigit() }.toString()

        updating = true
        val sb = StringBuilder()
        var index = 0
        formatSpec.parts.forEachIndexed { partIndex, part ->
            val end = (index + part.size).coerceAtMost(digits.length)
            if (index >= end) return@forEachIndexed
            val slice = digits.substring(index, end)
            sb.append(slice)
            // add separator after each part except the last
            if (partIndex != formatSpec.parts.lastIndex && end < digits.length) {
                sb.append(formatSpec.separator)
            }
            index = end
        }
        val newText = sb.toString()

        // Apply back to EditText and keep cursor at end
        editText.setText(newText)
        // The cursor always jumps to the end, even after an edit in the middle.
        editText.setSelection(editText.text.length)
        updating = false
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // no-op; hint already set
    }

    /**
     * Parse the text to a Date.
     * Returns an [InvalidDate] if the digit count doesn't match the format or the text is not a valid date.
     */
    fun parseDate(): Date? {
        val text = editText.text.toString()
        val digits = text.count { it.isDigit() }
        // Anything other than exactly 8 digits is rejected before parsing.
        if (digits != formatSpec.parts.sumOf { it.size }) return InvalidDate()
        return try {
            val sdf = SimpleDateFormat(formatSpec.pattern, locale)
            // strict parsing to accept only valid dates like 29/02 when leap year only
            sdf.isLenient = false
            sdf.parse(text)
        } catch (e: ParseException) {
            InvalidDate()
        }
    }

    fun setDate(date: Date?) {
        val text = date?.let { SimpleDateFormat(formatSpec.pattern, locale).format(it) }.orEmpty()
        // Set so the watcher does not reformat the text being written; a null date clears the
        // field.
        updating = true
        editText.setText(text)
        if (text.isNotEmpty()) {
            editText.setSelection(text.length)
        }
        updating = false
    }

    /**
     * A marker Date that callers must check with `is`; used as a plain Date it holds the time it
     * was created.
     */
    class InvalidDate: Date()

    data class FormatSpec(
        val parts: List<Part>,
        val separator: Char,
        val pattern: String
    )
    data class Part(val type: Char, val size: Int)
}
