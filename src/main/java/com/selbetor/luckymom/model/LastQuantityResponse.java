package com.selbetor.luckymom.model;

/**
 * Holds the service-time entry type used in packages and cart lines.
 */
public class LastQuantityResponse {

    /**
     * A period in which a service can be used, e.g. 上午. Parsed from the JSON array in
     * serviceTime.
     */
    public static class ServiceTime {
        private String name;

        public String getName() {
            return name;
        }
    }
}
