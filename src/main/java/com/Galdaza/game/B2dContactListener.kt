/*
 * Turns Box2D contacts into entity collision bookkeeping. When two bodies whose userData are
 * Ashley entities start touching, beginContact adds each partner's fixture to the other entity's
 * beginCollisionEntity. When they separate, endContact removes the partner from collisionEntity
 * and beginCollisionEntity and adds it to endCollisionEntity. A contact where either body's
 * userData is not an Entity is only logged. The companion object holds category bit flags for
 * fixture filtering.
 */
package com.Galdaza.game

import com.Galdaza.component.box2d.CollisionComponent
import com.badlogic.ashley.core.Entity
import com.badlogic.gdx.physics.box2d.Contact
import com.badlogic.gdx.physics.box2d.ContactImpulse
import com.badlogic.gdx.physics.box2d.ContactListener
import com.badlogic.gdx.physics.box2d.Fixture
import com.badlogic.gdx.physics.box2d.Manifold

class B2dContactListener : ContactListener {

    override fun beginContact(contact: Contact) {

        println("Contact")

        val fixtureA: Fixture = contact.fixtureA
        val fixtureB: Fixture = contact.fixtureB

        println("${fixtureA.body.type} has hit ${fixtureB.body.type}")

        if (fixtureA.body.userData is Entity && fixtureB.body.userData is Entity) {
            val entityA: Entity = fixtureA.body.userData as Entity
            val entityB: Entity = fixtureB.body.userData as Entity

            // The safe call followed by !! means an entity without a CollisionComponent, or with a
            // null list, throws a NullPointerException here.
            entityA.getComponent(CollisionComponent::class.java)?.beginCollisionEntity!!.add(fixtureB)
            entityB.getComponent(CollisionComponent::class.java)?.beginCollisionEntity!!.add(fixtureA)
        }
    }

    override fun endContact(contact: Contact) {
        val fixtureA: Fixture = contact.fixtureA
        val fixtureB: Fixture = contact.fixtureB

        println("${fixtureA.body.type} has hit ${fixtureB.body.type}")

        if (fixtureA.body.userData is Entity && fixtureB.body.userData is Entity) {
            val entityA: Entity = fixtureA.body.userData as Entity
            val entityB: Entity = fixtureB.body.userData as Entity

            // The partner fixture leaves both lists that track ongoing or starting contact before
            // being recorded as an ended contact.
            entityA.getComponent(CollisionComponent::class.java)?.collisionEntity!!.remove(fixtureB)
            entityA.getComponent(CollisionComponent::class.java)?.beginCollisionEntity!!.remove(fixtureB)
            entityA.getComponent(CollisionComponent::class.java)?.endCollisionEntity!!.add(fixtureB)

            entityB.getComponent(CollisionComponent::class.java)?.collisionEntity!!.remove(fixtureA)
            entityB.getComponent(CollisionComponent::class.java)?.beginCollisionEntity!!.remove(fixtureA)
            entityB.getComponent(CollisionComponent::class.java)?.endCollisionEntity!!.add(fixtureA)
        }
    }

    override fun preSolve(contact: Contact, oldManifold: Manifold) {
    }

    override fun postSolve(contact: Contact, impulse: ContactImpulse) {
    }

    companion object {
        /**
         * Each category is a distinct bit (1, 2, 4), so OR-ing them gives MASK_ALL = 7, which
         * matches all three categories.
         */
        const val CATEGORY_DEATH_FIELD = 1 shl 0
        const val CATEGORY_FINISH_CATEGORY = 1 shl 1
        const val CATEGORY_BLOCK = 1 shl 2

        const val MASK_ALL = CATEGORY_DEATH_FIELD or CATEGORY_FINISH_CATEGORY or CATEGORY_BLOCK
    }
}
