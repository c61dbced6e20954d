package app.util.event;

/**
 * Posted on the EventBus once a VIP purchase has succeeded and the VIP state is stored; MainActivity
 * hides its upgrade entries when it receives it. It carries no data: subscribers read the new
 * state from AppUtils.isVip().
 */
public class VipChangeEvent {
}
