package com.alipay.sdk.app;

/** Test code only: makes the Alipay stand-in answer paid, to reach the code after a payment. */
public final class AlipayForTests {
    private AlipayForTests() {
    }

    public static void setPaid(boolean paid) {
        PayTask.paidForTests = paid;
    }
}
