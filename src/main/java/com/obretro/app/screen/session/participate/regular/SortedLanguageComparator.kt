/*
 * Orders languages by name with String.compareTo, which is case-sensitive.
 */
package com.obretro.app.screen.session.participate.regular

import com.obretro.app.data.model.Language

object SortedLanguageComparator : Comparator<Language> {
    override fun compare(lhs: Language, rhs: Language) = lhs.name.compareTo(rhs.name)
}
