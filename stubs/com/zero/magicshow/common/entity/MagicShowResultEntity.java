// A plain stand-in for the camera library's result; the app reads nothing from it.
package com.zero.magicshow.common.entity;

public class MagicShowResultEntity {
}
