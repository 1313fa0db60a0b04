package app.media.domain

// We define what types we allow to sort on
enum class SortField { NAME, COUNT }
