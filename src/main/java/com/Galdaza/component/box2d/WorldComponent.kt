/*
 * Gives an entity access to the Box2D world, which is null until set.
 */
package com.Galdaza.component.box2d

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.physics.box2d.World

class WorldComponent : Component {

    var world: World? = null
}
