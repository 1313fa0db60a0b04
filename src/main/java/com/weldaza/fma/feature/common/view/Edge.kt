package com.weldaza.fma.feature.common.view

/**
 * Enum that represents the edge of an item to which spacing is applied
 */
enum class Edge {
    /**
     * ALL applies the same spacing to all four sides.
     */
    TOP, LEFT, RIGHT, BOTTOM, ALL
}
