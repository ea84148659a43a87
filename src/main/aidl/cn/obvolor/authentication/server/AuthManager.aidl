package cn.obvolor.authentication.server;

import android.os.Bundle;
import cn.obvolor.authentication.server.RealAuthManager;

interface AuthManager {
    RealAuthManager getInstance(in Bundle bundle);
}
