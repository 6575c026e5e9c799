package com.solvizo.sdk;

/**
 * Options of one share (IShare); no share plugin exists yet.
 */
public class ShareParams {
}
