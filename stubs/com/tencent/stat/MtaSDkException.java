// Stand-in for the stats SDK's start failure (stubs/, see README).
package com.tencent.stat;

public class MtaSDkException extends Exception {
}
