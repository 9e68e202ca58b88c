/*
 * Empty subclass of FileProvider; all URI mapping and file serving comes from the base class.
 */
package com.tellevex.technologies.happynewyeargif.HNY_Utils;

import androidx.core.content.FileProvider;

public class HNY_GenericFileProvider extends FileProvider {
}
