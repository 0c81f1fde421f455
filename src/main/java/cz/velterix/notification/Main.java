/*
 * Entry point that runs one notification pass and then prints a completion marker.
 */
package cz.velterix.notification;

public class Main {
       
    public static void main(String[] args) {
	Notification.sendNotifications();
	System.out.println("K O N E C");
    }
}
