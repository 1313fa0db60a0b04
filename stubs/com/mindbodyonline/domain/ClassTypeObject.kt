/* Replacement for the maker's private library com.mindbodyonline.domain (not available): a class a client signs up for. */
package com.mindbodyonline.domain

import java.io.Serializable

class ClassTypeObject : Serializable
