package com.valratro;

public class StateTable {
    public static int offset = -10;
}
