/*
 * Stand-in for the native libraries that the SDK loads for Tencent Mars (libc++_shared.so and
 * libmarsxlog.so), which are built for Android devices only. The Mars stand-in does its work in
 * Java, so both libraries are built from this empty unit, only for System.loadLibrary to find.
 */
