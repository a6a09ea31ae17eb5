/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.torlero.lovephotoframe.model;

public class CustomAdMaster
{
}
