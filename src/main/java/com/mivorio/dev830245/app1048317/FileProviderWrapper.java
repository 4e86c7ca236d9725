/*
 * Adds no behaviour; it inherits everything from the support-library FileProvider.
 */
package com.mivorio.dev830245.app1048317;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
