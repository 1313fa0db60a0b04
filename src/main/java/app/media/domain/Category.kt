/*
 * Sealed hierarchy of video categories. NamedCategory carries its own id, name and description and
 * compares by value. AnyCategory and UnknownCategory are singletons with fixed ids and empty names
 * and descriptions, so they compare by identity. A `when` over Category can therefore cover every
 * case without an else branch.
 */
package app.media.domain

sealed class Category(val id:String, val name:String, val description:String) {
    // except for NamedCategory, categories are Kotlin Singletons
    class NamedCategory(private val _id:String, private val _name:String, private val _desc:String)
        : Category(_id, _name, _desc) {

        /**
         * Compares all three fields, so two categories with the same id but different names are
         * unequal. A singleton category never equals a NamedCategory.
         */
        override fun equals(other: Any?): Boolean =
            when {
                this === other -> true
                other !is NamedCategory -> false
                else -> _id == other._id && _name == other._name && _desc == other._desc
            }

        override fun hashCode(): Int {
            var result = _id.hashCode()
            result = 31 * result + _name.hashCode()
            result = 31 * result + _desc.hashCode()
            return result
        }

        override fun toString(): String {
            return "NamedCategory(_id=$_id, _name=$_name, _desc=$_desc)"
        }


    }
    // a category representing any category
    object AnyCategory : Category("ANY", "", "")
    // a category representing an unknown category
    object UnknownCategory : Category("unknown","","")
}
