package com.tellevex.technologies.happynewyeargif.HNY_Utils;

import unnamed.FileProvider;

/**
 * Empty subclass of FileProvider; it adds no behavior of its own.
 */
public class HNY_GenericFileProvider extends FileProvider {
}
