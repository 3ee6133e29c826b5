/*
 * One mutable static flag shared by the whole process, false until set.
 */
package common;

public class ResumeFlags {
    public static boolean pending;
}
