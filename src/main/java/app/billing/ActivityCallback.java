package app.billing;

/**
 * The activity that the billing handlers report to; MainActivity implements it.
 */
public interface ActivityCallback {
}
