package app.media.domain

/**
 * Returns the first category whose name equals categoryName, or null when the collection is null
 * or nothing matches.
 */
fun findByName(collection: Collection<Category>?, categoryName: String?): Category? =
    collection?.firstOrNull { it.name == categoryName }
