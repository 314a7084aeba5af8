/*
 * Stand-in for the QY ssp SDK's express factory (com.norvabex.sspsdk.ssp.express.ExpressFactory), not in the tree:
 * the singleton lookup the SDK code in the tree makes (it keeps no result).
 */
package com.norvabex.sspsdk.ssp.express;

public class ExpressFactory {
    public enum Singleton {
        INSTANCE;

        private final ExpressFactory factory = new ExpressFactory();

        public ExpressFactory getInstance() {
            return factory;
        }
    }
}
