/*
 * Builds one option per MenuItemType entry, keeping the enum name as code. Each label is read from
 * a string resource found by reflection, and toString shows it in lists.
 */
package fr.alvatix.sdvfrnext.models

import android.content.Context
import fr.alvatix.sdvfrnext.R
import java.lang.reflect.Field

data class MenuOption(
    val code: String,
    val label: String
) {
    companion object {
        fun fromEnum(context: Context): List<MenuOption> {
            // E.g. a LOG_BOOK entry would look up the field R.string.logBook.
            return MenuItem.MenuItemType.entries.map { x ->
                // MENU_ITEM_NAME -> menuItemName, used as the string resource name
                var label: String = x.name.lowercase().split("_").mapIndexed { i, ch ->
                    if (i == 0 || ch.isEmpty()) ch else ch[0].toString().uppercase() + ch.substring(1)
                }.joinToString("")
                // A missing field throws; the stack trace is printed and the generic error string
                // is used instead.
                val r = try {
                    val f: Field = R.string::class.java.getDeclaredField(label)
                    f.getInt(f)
                } catch (e: Exception) {
                    e.printStackTrace()
                    R.string.error
                }
                if (r != -1) {
                    label = context.getString(r)
                }
                return@map MenuOption(x.name, label)
            }
        }
    }

    override fun toString(): String {
        return label
    }
}
