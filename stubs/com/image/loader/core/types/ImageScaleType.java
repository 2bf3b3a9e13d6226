// Stands in for the image loader's scale types (third-party code no registry serves).
package com.image.loader.core.types;

public enum ImageScaleType {
	CROP
}
