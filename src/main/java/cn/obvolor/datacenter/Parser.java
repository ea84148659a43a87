/*
 * Implementations take the raw answer through parse, then report its header and body.
 */
package cn.obvolor.datacenter;

import org.json.JSONObject;

/** Reads a server's answer: its header (code and text) and its body. */
public interface Parser
{
    void parse(String content);

    boolean isOk();

    int getHeaderValue();

    String getHeaderText();

    JSONObject getBody();
}
