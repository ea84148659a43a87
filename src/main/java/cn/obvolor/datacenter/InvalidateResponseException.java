package cn.obvolor.datacenter;

/** The answer's body lacks what the request class needs. */
public class InvalidateResponseException extends Exception
{
}
