package com.Galdaza.component.render

import com.badlogic.ashley.core.Component

/**
 * Presence alone marks the entity; it carries no fields to read.
 */
class InvisibleComponent : Component
/*
* This is just a Tag component - Don't have to implement any Data to it.
* 
* */
