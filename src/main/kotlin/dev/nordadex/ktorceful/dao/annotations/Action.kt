/*
 * Runtime-visible marker for action functions; a blank name means the function's own name is used.
 */
package dev.nordadex.ktorceful.dao.annotations

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Action(val name: String = "")
