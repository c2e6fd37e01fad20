package com.lanviza.sdk;

public final class R {
}
