/*
 * Keeps three fixture lists for current, begun and ended contacts, and reset empties all three so
 * a pooled instance starts with no contacts.
 */
package com.Galdaza.component.box2d

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.physics.box2d.Fixture
import com.badlogic.gdx.utils.Pool

class CollisionComponent : Component, Pool.Poolable {
    override fun reset() {
        collisionEntity.clear()
        beginCollisionEntity.clear()
        endCollisionEntity.clear()
    }

    var collisionEntity = mutableListOf<Fixture>()
    var beginCollisionEntity = mutableListOf<Fixture>()
    var endCollisionEntity = mutableListOf<Fixture>()
}
