package dev.nordadex.ktorceful.core.interfaces

/**
 * Marker interface with no members that groups the HTTP method interfaces.
 */
interface HTTPMethod
