/*
 * Empty class with no fields, methods or constructors of its own.
 */
package pt.iservices.charging;

public class BatteryService {
}
