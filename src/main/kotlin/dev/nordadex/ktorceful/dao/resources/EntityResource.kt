/*
 * Nests Ktor resources that extend a parent route with a key or action-name segment.
 */
package dev.nordadex.ktorceful.dao.resources

import io.ktor.resources.Resource
import kotlinx.serialization.Serializable

class EntityResource {

    @Resource("{pk}")
    @Serializable
    class Pk<T, PK>(val parent: T, val pk: PK)

    /**
     * The name property fills the segment after the literal action prefix.
     */
    @Resource("action/{name}")
    @Serializable
    class Action<T>(val parent: T, val name: String)
}
