/*
 * Empty marker interface that every entity route contract shown here extends.
 */
package dev.nordadex.ktorceful.dao.interfaces

interface EntityRoute
