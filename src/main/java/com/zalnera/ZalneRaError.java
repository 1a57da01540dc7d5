/*
 * Holds an error message and code; Lombok generates accessors and constructor.
 */
package com.zalnera;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ZalneRaError {
    public String msg;
    public int code;
}
