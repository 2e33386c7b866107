/*
 * FileProvider subclass with no behavior of its own.
 */
package com.elvitro.hiproj.android.other;

import androidx.core.content.FileProvider;

public class NewsFileProvider extends FileProvider {
}
