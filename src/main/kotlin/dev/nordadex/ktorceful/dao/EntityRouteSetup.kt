/*
 * Adds typed resource routes for one entity route class, picking operations by reflecting on the
 * interfaces it implements. Create posts to the route's own resource. Get, update and delete use
 * the Pk resource, which pairs the route with a primary key. Actions post to the Action resource
 * with a list of entities as the body. Every handler goes through resourceMethod.
 */
package dev.nordadex.ktorceful.dao

import dev.nordadex.ktorceful.dao.interfaces.CreateEntity
import dev.nordadex.ktorceful.dao.interfaces.DeleteEntity
import dev.nordadex.ktorceful.dao.interfaces.EntityAction
import dev.nordadex.ktorceful.dao.interfaces.EntityRoute
import dev.nordadex.ktorceful.dao.interfaces.GetEntity
import dev.nordadex.ktorceful.dao.interfaces.UpdateEntity
import dev.nordadex.ktorceful.dao.resources.EntityResource
import io.ktor.http.HttpMethod
import io.ktor.server.resources.delete
import io.ktor.server.resources.get
import io.ktor.server.resources.post
import io.ktor.server.resources.put
import io.ktor.server.resources.handle
import io.ktor.server.resources.resource
import io.ktor.server.routing.Route
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.method
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection
import kotlin.reflect.full.createType
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.starProjectedType
import kotlinx.serialization.KSerializer

/**
 * Registers the create, read, update, delete and action routes for EntityRoute, each only if
 * EntityRoute implements that operation's interface.
 * The entity route is the concrete ERoute: the classes and serializers are resolved by the caller.
 */
public class EntityRouteSetup<ERoute : EntityRoute, Entity : Any, PK : Any>(
    private val routeClass: KClass<ERoute>,
    private val routeSerializer: KSerializer<ERoute>,
    private val entityClass: KClass<Entity>,
    pkSerializer: KSerializer<PK>,
) : Function1<Route, Unit> {
    /**
     * Built once and shared by the GET, PUT and DELETE routes, which all decode their path with
     * it.
     */
    private val pk = EntityResource.Pk.serializer(routeSerializer, pkSerializer)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(routing: Route) {
        // Each operation is only routed when the entity route implements its interface
        if (routeClass.isSubclassOf(CreateEntity::class)) {
            // The decoded resource is the route instance itself, with no key, and its post runs.
            routing.resourceMethod(routeSerializer, HttpMethod.Post) { (it as CreateEntity<Entity>).post(call, entityClass) }
        }
        if (routeClass.isSubclassOf(GetEntity::class)) {
            // The decoded Pk holds the route as parent and the key as pk, and get is called on the
            // parent.
            routing.resourceMethod(pk, HttpMethod.Get) { (it.parent as GetEntity<Entity, PK>).get(call, it.pk, entityClass) }
        }
        if (routeClass.isSubclassOf(UpdateEntity::class)) {
            routing.resourceMethod(pk, HttpMethod.Put, PutEntityHandler(entityClass))
        }
        if (routeClass.isSubclassOf(DeleteEntity::class)) {
            routing.resourceMethod(pk, HttpMethod.Delete, DeleteEntityHandler(entityClass))
        }
        if (routeClass.isSubclassOf(EntityAction::class)) {
            // The body is received as a list of entityClass.
            val entityList = List::class.createType(listOf(KTypeProjection.invariant(entityClass.starProjectedType)))
            routing.resourceMethod(EntityResource.Action.serializer(routeSerializer), HttpMethod.Post,
                TypedActionHandler<Entity>(TypeInfo(List::class, entityList)))
        }
    }

    /**
     * Nests a method selector inside the resource, so both path and method must match before the
     * typed handler runs.
     */
    private fun <T : Any> Route.resourceMethod(serializer: KSerializer<T>, method: HttpMethod, body: suspend RoutingContext.(T) -> Unit) {
        resource(serializer) { method(method) { handle(serializer, body) } }
    }
}
