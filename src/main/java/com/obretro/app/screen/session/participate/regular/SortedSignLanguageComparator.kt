/*
 * Compares languages by name with String.compareTo, so uppercase sorts first.
 */
package com.obretro.app.screen.session.participate.regular

import com.obretro.app.data.model.Language

object SortedSignLanguageComparator : Comparator<Language> {
    override fun compare(lhs: Language, rhs: Language) = lhs.name.compareTo(rhs.name)
}
