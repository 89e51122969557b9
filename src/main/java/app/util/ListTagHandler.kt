/*
 * Marks each opening li with a tab and bullet; closing tags and other tags add nothing.
 */
package app.util

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

class ListTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        if (tag == "li" && opening) {
            output.append("\t•")
        }
    }
}
