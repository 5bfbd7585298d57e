/*
 * Attaches a scene2d Label and a Vector2 offset to an entity.
 */
package com.Galdaza.component.ui

import com.Galdaza.assets.Assets
import com.badlogic.ashley.core.Component
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.ui.Label

class LabelComponent : Component {
    /**
     * The label is built when the component is constructed, so Assets.assetFont.font40 must
     * already be usable by then.
     */
    var label: Label = Label("", Assets.assetFont.font40)
    var offPos: Vector2 = Vector2()
}
