/*
 * Links an entity to its Box2D body, which is null until assigned.
 */
package com.Galdaza.component.box2d

import com.badlogic.ashley.core.Component
import com.badlogic.gdx.physics.box2d.Body

class B2BodyComponent : Component {
    var body : Body? = null
}
